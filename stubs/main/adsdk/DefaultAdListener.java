// Stand-in for the ad SDK's no-op listener (adsdk facade).
package adsdk;

import adlistener.AdListenerBase;

public class DefaultAdListener extends AdListenerBase {
}
