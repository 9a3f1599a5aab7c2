// Stand-in for purewhitelibrary's BundleUtils: a Bundle builder.
package com.purewhite.ywc.purewhitelibrary.config.bundle;

import android.os.Bundle;

import java.io.Serializable;

public class BundleUtils {

    public static Builder buidler() {
        return new Builder();
    }

    public static class Builder {
        private final Bundle bundle = new Bundle();

        public Builder put(String key, String value) {
            bundle.putString(key, value);
            return this;
        }

        public Builder put(String key, Serializable value) {
            bundle.putSerializable(key, value);
            return this;
        }

        public Bundle build() {
            return bundle;
        }
    }
}
