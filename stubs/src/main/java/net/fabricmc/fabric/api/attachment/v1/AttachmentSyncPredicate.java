// Stand-in for Fabric API's AttachmentSyncPredicate (the integrated client sees every entity).
package net.fabricmc.fabric.api.attachment.v1;

public interface AttachmentSyncPredicate {
	static AttachmentSyncPredicate all() { return new AttachmentSyncPredicate() { }; }
}
