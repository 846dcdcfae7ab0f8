package com.dalnenor.voip.appUi.activity;

/**
 * 活动类
 *
 * @className UiContactSelection
 */
public class UiContactSelection extends EntityActivity {

}
