package com.dalnenor.voip.appUi.activity;

/**
 * 活动类
 *
 * @className UiContactEdit
 */
public class UiContactEdit extends EntityActivity {

}
