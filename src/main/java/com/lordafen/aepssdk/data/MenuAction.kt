/*
 * The actions a caller can enable; MainMenus turns each into a tile.
 */
package com.lordafen.aepssdk.data

enum class MenuAction { BALANCE_ENQUIRY, MINI_STATEMENT, AADHAR_PAY, EKYC, CASH_WITHDRAWAL }
