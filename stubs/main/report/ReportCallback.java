// Stand-in for the report SDK's callback.
package report;

public interface ReportCallback {
    /** The SDK was initialised. */
    void onSuccess();

    /** On start: a JSON object with the device id, channel and app id the SDK reports under. */
    void onExtraInfo(String extraJson);
}
