/*
 * Shared constants for the ad code: log tags, and the unit ids handed to the presenters, such as
 * AD_ID_BANNER, which AdaptiveBannerAdPresenter sets on its AdView.
 */
package com.daltezo.skybasin

const val usingAds = true

/*
 * Tag id for going to Device log
 */
const val TAG_APP_OPEN = "ADS_APP_OPEN"
const val TAG_BANNER = "ADS_BANNER"
const val TAG_INTER = "ADS_INTERSTITIAL"
const val TAG_REWARDED = "ADS_REWARDED"
const val TAG_NATIVE = "ADS_NATIVE"

/*
 * Your id
 */
const val AD_ID_APP_OPEN = "YOUR_APP_OPEN_AD_UNIT_ID"
const val AD_ID_BANNER = "YOUR_BANNER_AD_UNIT_ID"
const val AD_ID_INTERSTITIAL = "YOUR_INTERSTITIAL_AD_UNIT_ID"
const val AD_ID_REWARDED = "YOUR_REWARDED_AD_UNIT_ID"
const val AD_ID_NATIVE = "YOUR_NATIVE_AD_UNIT_ID"
