// Stand-in for the ads SDK's native ad options parcel (SDK not served; plain stand-in).
package b6;

public class lw {
    public lw(int version, boolean returnUrlsForImageAssets, int imageOrientation, boolean requestMultipleImages,
              int adChoicesPlacement, y4.o3_2 videoOptions, boolean customMuteThisAd, int mediaAspectRatio) {
    }
}
