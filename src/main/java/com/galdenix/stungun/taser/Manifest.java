package com.galdenix.stungun.taser;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        /**
         * Permission name string kept as a constant for code that checks it.
         */
        public static final String FLASHLIGHT="android.permission.FLASHLIGHT";
    }
}
