package com.obdatix.point.entity;

public class RewardPopLiveData {
}
