// Stand-in for the app's backend: an order's receipt and the orders placed outside the app (lib.order PlacedOrderRestClient).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonObject;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

import java.nio.charset.StandardCharsets;

/**
 * 401 while no user is logged in, 404 for an unknown order:
 * <ul>
 * <li>GET v2/orders/external/{orderReference} → an order placed outside the app (its entry in
 * data/order-history.json says "external": true) in full, as {@link OrderDetailsEndpoints} gives an order, with
 * "external": true; 404 for an order placed in the app.</li>
 * <li>GET v1/orders/{orderReference}/receipt → the order's receipt, a one-page PDF (application/pdf) listing the
 * order's reference, status and total; 404 for a cancelled order, which has none.</li>
 * </ul>
 */
public final class OrderDocumentsEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("v2/orders/external/{orderReference}", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            String reference = request.pathParam("orderReference");
            OrderEndpoints.Order order = OrderEndpoints.Orders.of(state).find(reference);
            JsonObject extra = order == null ? null : OrderHistoryEndpoints.History.of(state).extra(order);
            if (extra == null || !extra.has("external") || !extra.get("external").getAsBoolean()) {
                return Response.error(404, "ORDER_NOT_FOUND", "No external order " + reference);
            }
            JsonObject details = OrderDetailsEndpoints.details(state, order);
            details.addProperty("external", true);
            return Response.ok(details);
        });
        router.get("v1/orders/{orderReference}/receipt", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            String reference = request.pathParam("orderReference");
            OrderEndpoints.Order order = OrderEndpoints.Orders.of(state).find(reference);
            if (order == null) return Response.error(404, "ORDER_NOT_FOUND", "No order " + reference);
            JsonObject details = OrderDetailsEndpoints.details(state, order);
            String status = details.get("status").getAsString();
            if ("CANCELLED".equals(status)) return Response.error(404, "NO_RECEIPT", "Order " + reference + " was cancelled");
            com.google.gson.JsonElement total = details.get("totalPrice");
            String line = "Order " + reference + " - " + status + " - " + (total == null ? "" : total.toString());
            return Response.document("application/pdf", pdf(line.replaceAll("[()\\\\\"{}]", "")));
        });
    }

    /** A one-page PDF showing {@code text}, all in ASCII. */
    static String pdf(String text) {
        String stream = "BT /F1 12 Tf 40 780 Td (" + text + ") Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + stream.getBytes(StandardCharsets.US_ASCII).length + " >>\nstream\n" + stream + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString();
    }
}
