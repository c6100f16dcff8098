/*
 * Builds a lookup table from ShareContentType ordinals to consecutive case numbers; the static
 * initializer fills it once, when the class loads.
 */
package share.platform;

import com.obdatix.share.entity.ShareContentType;

/**
 * des：分享内容映射
 * name：ShareTypeSwitchMap
 */
public final class ShareTypeSwitchMap {
    /**
     * Sized to the enum's constant count, so any constant not assigned below keeps 0. Example: the
     * slot at IMAGE.ordinal() holds 1 and the slot at WEB.ordinal() holds 7.
     */
    public static final int[] $SwitchMap$com$qts$share$entity$ShareContentType = new int[ShareContentType.values().length];

    static {
        $SwitchMap$com$qts$share$entity$ShareContentType[ShareContentType.IMAGE.ordinal()] = 1;
        $SwitchMap$com$qts$share$entity$ShareContentType[ShareContentType.TEXT.ordinal()] = 2;
        $SwitchMap$com$qts$share$entity$ShareContentType[ShareContentType.TEXT_IMAGE.ordinal()] = 3;
        $SwitchMap$com$qts$share$entity$ShareContentType[ShareContentType.MINIAPP.ordinal()] = 4;
        $SwitchMap$com$qts$share$entity$ShareContentType[ShareContentType.VIDEO.ordinal()] = 5;
        $SwitchMap$com$qts$share$entity$ShareContentType[ShareContentType.MUSIC.ordinal()] = 6;
        $SwitchMap$com$qts$share$entity$ShareContentType[ShareContentType.WEB.ordinal()] = 7;
    }
}
