// Stand-in for a video-preload library's request model, with the fields GraphRequestHelper reads.
package p;

public class VideoInfoModel {
    public String key;
    public long cacheSize;
}
