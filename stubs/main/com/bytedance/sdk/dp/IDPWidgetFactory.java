// Stand-in for the content SDK's widget factory.
package com.bytedance.sdk.dp;

public interface IDPWidgetFactory {
    /** A new vertical video feed ("draw") widget. */
    IDPWidget createDraw(DPWidgetDrawParams params);
}
