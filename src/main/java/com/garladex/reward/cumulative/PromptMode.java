package com.garladex.reward.cumulative;

// 枚举：确定 / 前往充值
public enum PromptMode {
    Ok, ToPayment
}
