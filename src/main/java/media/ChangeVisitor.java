package media;

import java.util.List;

import shapes.ShapeChange;

/** Listener of playback changes. */
public interface ChangeVisitor {
    void visitAttribute(AttributeChange change);

    void visitDevice(DeviceChange change);

    void visitShape(ShapeChange change);

    void visitItem(ItemChange change);

    void visitList(List list);
}
