package com.obdatix.common.entity;

/**
 * A text message for the team's DingTalk robot, in the robot's own body format:
 * {"msgtype":"text","text":{"content":"..."}}.
 */
public class DingRobot {
    public String msgtype = "text";
    public Text text;

    public DingRobot(String content) {
        this.text = new Text(content);
    }

    public static class Text {
        public String content;

        public Text(String content) {
            this.content = content;
        }
    }
}
