/*
 * JumpEntity subtype with no extra members; group 1085 parses as a list of these.
 */
package com.obdatix.customer.homepage.entity;

import androidx.annotation.Keep;

import com.obdatix.common.route.entity.JumpEntity;

@Keep
public class NpNovelItem extends JumpEntity {
}
