package dc;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Short name of Kotlin's function reference (kotlin.jvm.internal.FunctionReferenceImpl); s is the
 * bound receiver.
 */
public abstract class h_2 extends FunctionReferenceImpl {
    public final Object s;

    public h_2(int arity, Object receiver, Class owner, String name, String signature, int flags, int flagsExtra) {
        super(arity, receiver, owner, name, signature, flags);
        this.s = receiver;
    }
}
