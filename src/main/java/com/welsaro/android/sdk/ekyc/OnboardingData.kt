/*
 * Gathers the merchant's onboarding details into one record whose fields all default to null or
 * false, so a record can be built from any subset by name. The address, and the KYC identity
 * numbers and document copies, sit in their own nested records.
 */
package com.welsaro.android.sdk.ekyc

/** The merchant's onboarding record; merchantLoginId and superMerchantId once onboarded. */
data class OnboardingData(
    val firstname: String? = null,
    val middlename: String? = null,
    val lastname: String? = null,
    val merchantPhoneNumber: String? = null,
    val emailId: String? = null,
    val merchantAddress: MerchantAddress? = null,
    val merchantCityName: String? = null,
    val merchantDistrictName: String? = null,
    val merchantPinCode: String? = null,
    val kyc: Kyc? = null,
    val merchantLoginPin: String? = null,
    val merchantLoginId: String? = null,
    val superMerchantId: String? = null,
    val enable_file_aadhaar_front: Boolean = false,
    val enable_file_aadhaar_back: Boolean = false
) {
    data class MerchantAddress(val merchantAddress: String? = null, val merchantState: String? = null)

    data class Kyc(
        val aadhaarNumber: String? = null,
        val userPan: String? = null,
        val aadhaarcopyfront: String? = null,
        val aadhaarcopyback: String? = null
    )
}
