package com.dalnenor.voip.appUi.activity;

/**
 * 活动类
 *
 * @className UiContactPublicSelect
 */
public class UiContactPublicSelect extends EntityActivity {

}
