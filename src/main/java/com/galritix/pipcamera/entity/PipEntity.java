package com.galritix.pipcamera.entity;

/**
 * A PIP frame. A built-in one names its icon, mask and shade by resource id; a downloaded one
 * (isFromSdCard) names its files, relative to the style's folder under the app files dir.
 * The mask is drawn at dx, dy on the shade.
 */
public class PipEntity {

    public int dx;
    public int dy;
    public String id;
    public String iconUrl;
    public String maskUrl;
    public String shadeUrl;
    public boolean isFromSdCard;

    public int iconId;
    public int maskId;
    public int shadeId;

    public PipEntity(int iconId, int maskId, int shadeId, int dx, int dy) {
        this.iconId = iconId;
        this.maskId = maskId;
        this.shadeId = shadeId;
        this.dx = dx;
        this.dy = dy;
        this.isFromSdCard = false;
    }

    public PipEntity(int dx, int dy, String iconUrl, String maskUrl, String shadeUrl, String id) {
        this.dx = dx;
        this.dy = dy;
        this.iconUrl = iconUrl;
        this.maskUrl = maskUrl;
        this.shadeUrl = shadeUrl;
        this.id = id;
        this.isFromSdCard = true;
    }
}
