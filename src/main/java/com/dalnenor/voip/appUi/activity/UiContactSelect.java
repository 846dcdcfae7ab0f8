package com.dalnenor.voip.appUi.activity;

/**
 * 活动类
 *
 * @className UiContactSelect
 */
public class UiContactSelect extends EntityActivity {

}
