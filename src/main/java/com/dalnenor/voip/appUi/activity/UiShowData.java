/*
 * Declares no members; every behavior comes from EntityActivity.
 */
package com.dalnenor.voip.appUi.activity;

public class UiShowData extends EntityActivity {
}
