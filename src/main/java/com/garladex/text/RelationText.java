/*
 * Maps a relation type byte to a display name and a tooltip, each looked up through
 * Descriptions.resourceString for types 1 to 3.
 */
package com.garladex.text;

public final class RelationText {

    /**
     * Any other type returns a marker string instead of null, e.g. 7 gives "err_name_relType_7".
     */
    public static String getRelTypeName(byte relType) {
        String name = null;
        switch (relType) {
            case 1:
                name = Descriptions.resourceString(2131100572);
                break;
            case 2:
                name = Descriptions.resourceString(2131100574);
                break;
            case 3:
                name = Descriptions.resourceString(2131100573);
                break;
            default:
                name = "err_name_relType_" + relType;
                break;
        }
        return name;
    }

    /**
     * Covers the same three types as getRelTypeName; others give "err_tips_relType_" plus the
     * type.
     */
    public static String getRelTypeTip(byte relType) {
        String tip = null;
        switch (relType) {
            case 1:
                tip = Descriptions.resourceString(2131100575);
                break;
            case 2:
                tip = Descriptions.resourceString(2131100577);
                break;
            case 3:
                tip = Descriptions.resourceString(2131100576);
                break;
            default:
                tip = "err_tips_relType_" + relType;
                break;
        }
        return tip;
    }

}
