// Stand-in for LoyalNativeSlider's TransformerL (library not served here): the preset page transformers; Default
// slides the pages plainly.
package com.hkm.slider;

public enum TransformerL {
    Default
}
