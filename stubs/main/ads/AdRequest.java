// Stand-in for the ad SDK's load request (ads facade): a slot id and a size in dp.
package ads;

public final class AdRequest {
    final String slotId;
    final int width;
    final int height;

    private AdRequest(AdRequestBuilder builder) {
        slotId = builder.slotId;
        width = builder.width;
        height = builder.height;
    }

    public static final class AdRequestBuilder {
        private String slotId;
        private int width;
        private int height;

        public AdRequestBuilder setSlotId(String slotId) {
            this.slotId = slotId;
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
