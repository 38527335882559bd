package com.game.vas.agent.api;

/**
 * The caller's description of a payment, handed to PptvVasAgent.startJHPay.
 */
public class PayInfo {
}
