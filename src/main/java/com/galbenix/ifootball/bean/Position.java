package com.galbenix.ifootball.bean;

/**
 * 场上位置。Has no fields or methods.
 */
public class Position {
}
