package com.selverex.base.bean;

import java.io.Serializable;

/**
 * Replacement for the missing bean: the reply to an SMS code request; the app reads no field of it.
 */
public class VerificationCodeBean implements Serializable {

}
