package com.zalberex.checkin.cn.view;

public class GetuiService  {
}
