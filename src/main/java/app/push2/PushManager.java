package app.push2;

public class PushManager {
}
