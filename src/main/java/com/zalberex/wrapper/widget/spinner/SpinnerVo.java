package com.zalberex.wrapper.widget.spinner;

/**
 * One spinner item: the key the model stores and the text the spinner shows.
 */
public class SpinnerVo {
    private String key;
    private String value;

    public SpinnerVo(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return value;
    }
}
