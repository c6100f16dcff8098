/*
 * Three no-argument notifications an implementer receives about a task: completion, failure and
 * closing.
 */
package task.api.config;

//任务状态返回接口
public interface TaskCallback {
    public void onComplete();
    public void onFail();
    public void onClose();
}
