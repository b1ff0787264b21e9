package com.seltalio.Zxing.decoding;

/**
 * The source of the intent that started the capture Activity.
 */
public enum IntentSource {

  /** Zxing intent received by the app. */
  NATIVE_APP_INTENT,

  /** Product search http link. */
  PRODUCT_SEARCH_LINK,

  /** Zxing http link. */
  ZXING_LINK,

  /** No valid intent received. */
  NONE

}
