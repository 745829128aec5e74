package com.garladex.r.guild;

/**
 * Emblem layers that are chosen separately; each picker is built for one of them.
 */
public enum EmblemPart
{

    SHADING, // 底纹

    RIM, // 边框

    PATTERN, // 图案

}
