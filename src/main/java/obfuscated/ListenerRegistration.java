/*
 * Task call that keeps a builder and, when executed, runs the call that builder holds against the
 * client and task source.
 */
package obfuscated;

import com.google.android.gms.common.Feature;

public final class ListenerRegistration extends TaskCall {
    public final TaskCall.Builder registration;

    public ListenerRegistration(TaskCall.Builder builder, Feature[] features, boolean flag, int key) {
        super(features, flag, key);
        this.registration = builder;
    }

    @Override
    public final void execute(ApiSpec.AnyClient client, TaskSource taskSource) {
        TaskCall.Builder.callOf(this.registration).accept(client, taskSource);
    }
}
