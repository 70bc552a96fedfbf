/*
 * Carries a single phone number string, with Lombok-generated accessors.
 */
package com.velbera.jieyi.module_data.web;

import lombok.Data;

@Data
public class JsCallPhoneBean {
    private String phoneNumber;
}
