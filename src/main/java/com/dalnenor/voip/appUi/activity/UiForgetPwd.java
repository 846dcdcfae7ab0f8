package com.dalnenor.voip.appUi.activity;

/**
 * 活动类
 *
 * @className UiForgetPwd
 */
public class UiForgetPwd extends EntityActivity {

}
