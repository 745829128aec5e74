package com.garladex.r.guild;

/**
 * Callback from EmblemPicker. The index is the 1-based choice, from 1 to 18.
 */
public interface EmblemPartListener
{
    /**
     * 选择了某个部件
     *
     * @param target
     * @param index
     */
    void onPartSelected(EmblemPart target, byte index);
}
