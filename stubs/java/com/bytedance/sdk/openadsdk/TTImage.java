// Stands in for Pangle's TTImage (an ad image).
package com.bytedance.sdk.openadsdk;

public interface TTImage {
    String getImageUrl();
}
