// Stand-in for the ad SDK's rate provider: the app's show rates per ad kind.
package adrate;

public interface AdRateProvider {
    float[] getSplashRates();

    float[] getInterstitialRates();

    float[] getNativeRates();

    float[] getRewardRates();
}
