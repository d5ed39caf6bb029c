package com.galbenix.ifootball.bean;

/**
 * 赛事脉搏相关bean
 */
public class MatchPulse {
}
