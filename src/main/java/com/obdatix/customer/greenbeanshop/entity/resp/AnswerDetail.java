package com.obdatix.customer.greenbeanshop.entity.resp;

import java.io.Serializable;

public class AnswerDetail implements Serializable {
}
