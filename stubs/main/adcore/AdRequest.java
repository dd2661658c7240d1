// Stand-in for the ad SDK's load request (adcore facade): a slot id and a size in dp.
package adcore;

public final class AdRequest {
    final String posId;
    final int width;
    final int height;

    private AdRequest(AdRequestBuilder builder) {
        posId = builder.posId;
        width = builder.width;
        height = builder.height;
    }

    public static final class AdRequestBuilder {
        private String posId;
        private int width;
        private int height;

        public AdRequestBuilder setPosId(String posId) {
            this.posId = posId;
            return this;
        }

        public AdRequestBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public AdRequestBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
