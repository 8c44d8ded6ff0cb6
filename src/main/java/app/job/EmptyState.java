/*
 * Job state with no handle, holding only whether the job is active; toString gives "Empty{Active}"
 * or "Empty{New}".
 */
package app.job;

public final class EmptyState implements State {
   public final boolean active;

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("Empty{");
      String status;
      if (this.active) {
         status = "Active";
      } else {
         status = "New";
      }

      builder.append(status);
      builder.append('}');
      return builder.toString();
   }

   public EmptyState(boolean active) {
      this.active = active;
   }

   @Override
   public final boolean isActive() {
      return this.active;
   }

   /**
    * Always null, because this state never carries a handle.
    */
   @Override
   public final Handle getHandle() {
      return null;
   }
}
