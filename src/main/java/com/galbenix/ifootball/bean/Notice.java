package com.galbenix.ifootball.bean;

/**
 * 通知。Has no fields or methods.
 */
public class Notice {
}
