/*
 * Turns a list of MenuAction values into MainMenu entries in the same order. Each entry pairs a
 * label string read from the given Context with a fixed key string. Values with no case in the
 * switch add no entry, so the result can be shorter than the input, and an empty input gives an
 * empty list.
 */
package com.lordafen.aepssdk.data;

import android.content.Context;

import com.lordafen.aepssdk.R;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class MainMenus {
    @NotNull
    public static final ArrayList<MainMenu> convertToMainMenu(@NotNull Context context, @NotNull ArrayList<MenuAction> menuActions) {
        ArrayList<MainMenu> mainMenus = new ArrayList<>();
        // Duplicates are kept: an input of [EKYC, EKYC] gives two equal entries.
        for (MenuAction item : menuActions) {
            MainMenu menu;
            switch (item) {
                case BALANCE_ENQUIRY:
                    menu = new MainMenu(context.getString(R.string.aeps_menu_enquiry), "aeps_enquiry");
                    break;
                case MINI_STATEMENT:
                    menu = new MainMenu(context.getString(R.string.aeps_menu_mini_statement), "aeps_mini_statement");
                    break;
                case AADHAR_PAY:
                    // AADHAR_PAY and CASH_WITHDRAWAL share the key "aeps_money_withdraw" and
                    // differ only in their label.
                    menu = new MainMenu(context.getString(R.string.aeps_menu_aadhar_pay), "aeps_money_withdraw");
                    break;
                case EKYC:
                    menu = new MainMenu(context.getString(R.string.aeps_menu_ekyc), "aeps_menu_authenticate");
                    break;
                case CASH_WITHDRAWAL:
                    menu = new MainMenu(context.getString(R.string.aeps_menu_withdrawal), "aeps_money_withdraw");
                    break;
                default:
                    // continue skips the add below, so any value not matched above produces no
                    // entry.
                    continue;
            }
            mainMenus.add(menu);
        }
        return mainMenus;
    }
}
