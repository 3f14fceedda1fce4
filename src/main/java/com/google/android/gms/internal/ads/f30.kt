package com.google.android.gms.internal.ads

/** The app's version in its about info (an app model under a short name): [b] the text to copy, [c] its page. */
class f30(@JvmField val b: String, @JvmField val c: String)
