// Stand-in for the ad SDK's load request (adsdk facade): a slot id and a width in dp.
package adsdk;

public final class AdRequest {
    final String sid;
    final int width;

    private AdRequest(AdRequestBuilder builder) {
        sid = builder.sid;
        width = builder.width;
    }

    public static final class AdRequestBuilder {
        private String sid;
        private int width;

        public AdRequestBuilder setSid(String sid) {
            this.sid = sid;
            return this;
        }

        public AdRequestBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
