// Stand-in for the ad SDK's loaded-ad info: one loaded ad of a slot, with its type and eCPM price.
package adinfo;

public final class AdData {
    public final String id;
    public final String sid;
    public final String adType;
    public final String network = "kds";
    public final double price;

    public AdData(String id, String sid, String adType, double price) {
        this.id = id;
        this.sid = sid;
        this.adType = adType;
        this.price = price;
    }

    public String getId() {
        return id;
    }
}
