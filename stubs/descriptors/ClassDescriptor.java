package descriptors;

/**
 * Stand-in for kotlinx.serialization's generated class descriptor, whose element names it keeps
 * private: elementNames and the descriptor of each element.
 */
public class ClassDescriptor {
    public final String serialName;
    public final String[] elementNames;
    public final ClassDescriptor[] elementDescriptors;

    public ClassDescriptor(String serialName, String[] elementNames, ClassDescriptor[] elementDescriptors) {
        this.serialName = serialName;
        this.elementNames = elementNames;
        this.elementDescriptors = elementDescriptors;
    }

    public String getSerialName() {
        return serialName;
    }

    public ClassDescriptor getElementDescriptor(int index) {
        return elementDescriptors[index];
    }
}
