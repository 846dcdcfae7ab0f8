package com.dalnenor.voip.appUi.activity;

/**
 * 活动类
 *
 * @className UiCallShowNumberServer
 */
public class UiCallShowNumberServer extends EntityActivity {

}
