/*
 * Rendering past registration: on the client dist every registered renderer factory builds its
 * renderer, which draws an entity of its type; then the rules the layers, poses and the
 * scrolling base rest on, and the iron slime's client mining check.
 */
package com.vallenex.dungeonsmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.vallenex.dungeonsmod.client.DungeonsHumanoidRenderState;
import com.vallenex.dungeonsmod.client.DungeonsRenderState;
import com.vallenex.dungeonsmod.client.IronSlimeClientMining;
import com.vallenex.dungeonsmod.entity.boss.EntityDeserted;
import com.vallenex.dungeonsmod.entity.boss.EntityIronSlime;
import com.vallenex.dungeonsmod.entity.boss.EntityKing;
import com.vallenex.dungeonsmod.entity.model.ModelKing;
import com.vallenex.dungeonsmod.init.EntityInit;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.SubmitNodeCollector.Submission;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/**
 * JUnit makes a new instance for each test method, so every test boots the client dist in its own
 * folder and draws into its own new level.
 */
class RenderTest {
    private final ModLoader.LoadedMod loaded = TestHost.boot(Dist.CLIENT);
    private final Level level = new Level(Level.OVERWORLD, true);

    /**
     * Bundles the render state, the renderer that built it, and every submission it produced. with
     * keeps submissions whose render type texture is exactly
     * "dungeonsmod:textures/entity/<texture>.png"; for example, "sun/sun" matches
     * dungeonsmod:textures/entity/sun/sun.png. Submissions without a render type are skipped.
     */
    private record Drawn(EntityRenderState state, EntityRenderer<?, ?> renderer, List<Submission> all) {
        List<Submission> with(String texture) {
            return all.stream().filter(s -> s.renderType() != null && s.renderType().texture().toString().equals("dungeonsmod:textures/entity/" + texture + ".png")).toList();
        }
    }

    /**
     * Draws at partial tick 0, so the render state's age equals the entity's tickCount.
     */
    private Drawn draw(Entity entity) {
        return draw(entity, 0.0F);
    }

    /**
     * Raw types let the wildcard renderer accept the concrete entity; the factory is called again
     * on each draw with a new Context, and submit writes into a fresh collector from an identity
     * pose stack.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Drawn draw(Entity entity, float partialTick) {
        EntityRenderer renderer = loaded.renderers().get(entity.getType()).create(new EntityRendererProvider.Context());
        EntityRenderState state = renderer.createRenderState(entity, partialTick);
        SubmitNodeCollector collector = new SubmitNodeCollector();
        renderer.submit(state, new PoseStack(), collector);
        return new Drawn(state, renderer, collector.submissions());
    }

    /**
     * Creates the entity in this test's level with the NATURAL reason, without adding it to the
     * level.
     */
    private <T extends Entity> T make(EntityType<T> type) {
        return type.create(level, EntitySpawnReason.NATURAL);
    }

    @Test
    void everyRegisteredFactoryDrawsItsMobWithItsTexture() {
        // Maps registry paths to texture paths wherever the two differ; every other type is looked
        // up under its own path, so "sun" resolves to sun/sun and "king_guard" to guard.
        Map<String, String> named = Map.of("king_guard", "guard", "mimic", "legacy_chest", "iron_slime", "ironslime", "tiny_iron_slime", "ironslime",
                "deserted", "deserted/deserted_body", "refractor", "refractor/refractor", "sun", "sun/sun");
        assertEquals(20, loaded.renderers().size());
        for (EntityType<?> type : loaded.renderers().keySet()) {
            String id = type.key().identifier().getPath();
            Drawn drawn = draw(make(type));
            List<Submission> body = drawn.with(named.getOrDefault(id, id));
            // At least one submission must use the body texture, and the first of them must carry
            // vertices; the id is the failure message.
            assertFalse(body.isEmpty() || body.get(0).vertices().isEmpty(), id);
            for (Submission s : drawn.all())
                assertNotNull(RenderTest.class.getResource("/assets/dungeonsmod/" + s.renderType().texture().getPath()), s.renderType().toString());
        }
    }

    @Test
    void anthermiteShowsSugarOnlyWhileHoldingIt() {
        LivingEntity ant = make(EntityInit.ANTHERMITE.get());
        // With an empty hand, no submission may carry an item.
        assertTrue(draw(ant).all().stream().allMatch(s -> s.item().isEmpty()));
        ant.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.SUGAR));
        List<Submission> items = draw(ant).all().stream().filter(s -> !s.item().isEmpty()).toList();
        assertEquals(1, items.size());
        assertTrue(items.get(0).item().is(Items.SUGAR));
        // The sugar held in the main hand is expected to be drawn in the left-hand third-person
        // context.
        assertEquals(ItemDisplayContext.THIRD_PERSON_LEFT_HAND, items.get(0).displayContext());
        // The nod follows the age, which already holds the partial tick.
        assertEquals(Math.sin(0.5) * 20 + 10, ((DungeonsRenderState) draw(ant, 0.5F).state()).xRot, 1e-4);
    }

    @Test
    void shellLayersFollowHealthVisibilityAndFireArmour() {
        LivingEntity sun = make(EntityInit.SUN.get());
        sun.setHealth(sun.getMaxHealth() / 2);
        // At exactly half health the exterior is drawn, and 0.1 below half it is not, so the
        // cutoff includes half health.
        assertEquals(1, draw(sun).with("sun/sun_exterior").size());
        sun.setHealth(sun.getMaxHealth() / 2 - 0.1F);
        assertEquals(0, draw(sun).with("sun/sun_exterior").size());

        LivingEntity refractor = make(EntityInit.REFRACTOR.get());
        assertEquals(1, draw(refractor).with("refractor/refractor_exterior").size());
        refractor.setInvisible(true);
        // Invisibility alone removes the refractor's exterior.
        assertEquals(0, draw(refractor).with("refractor/refractor_exterior").size());

        EntityDeserted deserted = make(EntityInit.DESERTED.get());
        Drawn plain = draw(deserted);
        assertEquals(1, plain.with("deserted/deserted_exterior").size());
        assertEquals(0, plain.with("deserted/fire_armor").size());
        deserted.setInvisible(true);
        // Invisibility and fire armour are set together here, and with both set the exterior gives
        // way to the fire_armor layer.
        deserted.setFireArmor(40);
        Drawn armoured = draw(deserted);
        assertEquals(0, armoured.with("deserted/deserted_exterior").size());
        assertEquals(1, armoured.with("deserted/fire_armor").size());
    }

    @Test
    void ironSlimeAddsOneCopyPerPhaseAndGrowsItsShadow() {
        EntityIronSlime slime = make(EntityInit.IRON_SLIME.get());
        for (int phase = 1; phase <= 6; phase++) {
            slime.setPhase(phase);
            Drawn drawn = draw(slime);
            // Copies stop at five while the shadow keeps growing, so phase 6 draws 5 copies with a
            // shadow radius of 0.75 * 6 = 4.5.
            assertEquals(Math.min(5, phase), drawn.with("ironslime").size(), "phase " + phase);
            assertEquals(0.75F * phase, drawn.state().shadowRadius, 1e-6);
        }
    }

    @Test
    void scrollingBodyMovesWithAgeAndComesOnlyThroughItsLayer() {
        Entity deserted = make(EntityInit.DESERTED.get());
        deserted.tickCount = 250;
        List<Submission> body = draw(deserted).with("deserted/deserted_body");
        assertEquals(1, body.size());
        // At tickCount 250, both U and V shift by 250 / 100 = 2.5, so u 0 maps to 2.5 and v 0.25
        // maps to 2.75.
        assertEquals(2.5F, body.get(0).uvMapping().getU(0.0F), 1e-4);
        assertEquals(2.75F, body.get(0).uvMapping().getV(0.25F), 1e-4);

        Entity sun = make(EntityInit.SUN.get());
        sun.tickCount = 100;
        // The water block at the origin holds both entities at (0.5, 0, 0.5); the level keeps it
        // for the rest of this test.
        level.setBlock(BlockPos.ZERO, Blocks.WATER.defaultBlockState(), 3);
        deserted.setPos(0.5, 0, 0.5);
        sun.setPos(0.5, 0, 0.5);
        // Inside water the deserted body stops scrolling, while the sun at tickCount 100 still
        // shifts U by 100 / 100 = 1.0.
        assertEquals(0.0F, draw(deserted).with("deserted/deserted_body").get(0).uvMapping().getU(0.0F));
        assertEquals(1.0F, draw(sun).with("sun/sun").get(0).uvMapping().getU(0.0F), 1e-4);

        deserted.setInvisible(true);
        // The scrolling body vanishes with invisibility, which shows that it is drawn only by its
        // layer.
        assertEquals(0, draw(deserted).with("deserted/deserted_body").size());
    }

    @Test
    void kingSitsWhileRestingAndBowsWhileWaitingForSacrifice() {
        EntityKing king = make(EntityInit.KING.get());
        // The age of 10 feeds the bow angle checked at the end.
        king.tickCount = 10;
        Drawn resting = draw(king);
        DungeonsHumanoidRenderState state = (DungeonsHumanoidRenderState) resting.state();
        // A freshly made king is resting without any setRest call, and resting is drawn as riding.
        assertTrue(state.resting && state.isPassenger);
        assertEquals(-1.4F, ((ModelKing) ((LivingEntityRenderer<?, ?, ?>) resting.renderer()).getModel()).bipedRightLeg.xRot, 1e-6);
        king.setRest(false);
        Drawn standing = draw(king);
        assertFalse(standing.state().isPassenger);
        // In the flipped model frame the 0.35 after the 2.5 scale lowers the sitting king 0.875 blocks.
        assertEquals(-0.875F, resting.with("king").get(0).pose().m31() - standing.with("king").get(0).pose().m31(), 1e-4);

        king.setWaitingSacrifice(true);
        // Setting the current and previous body rotation to the same value gives 70 at any partial
        // tick, so the 0 seen below comes from the bow.
        king.yBodyRot = king.yBodyRotO = 70;
        DungeonsHumanoidRenderState bowing = (DungeonsHumanoidRenderState) draw(king).state();
        assertEquals(0.0F, bowing.bodyRot);
        // sin(10) is about -0.544, so xRot is about -10.88 - 20 = -30.88.
        assertEquals(Math.sin(10) * 20 - 20, bowing.xRot, 1e-4);
    }

    @Test
    void crouchingKingLeansItsBodyOnceAndHoldsItemsInTheDrawnHand() {
        ModelKing model = new ModelKing();
        DungeonsHumanoidRenderState state = new DungeonsHumanoidRenderState();
        state.isCrouching = true;
        model.setupAnim(state);
        // The legs hang under the leaning body and, as on a standard humanoid, stay upright.
        assertEquals(0.5F, model.bipedBody.xRot, 1e-6);
        // The body leans by 0.5, so the leg holds -0.5 and the right arm -0.1.
        assertEquals(0.0F, model.bipedBody.xRot + model.bipedRightLeg.xRot, 1e-6);
        assertEquals(0.4F, model.bipedBody.xRot + model.bipedRightArm.xRot, 1e-6);

        PoseStack hand = new PoseStack();
        model.translateToHand(state, HumanoidArm.RIGHT, hand);
        PoseStack drawn = new PoseStack();
        model.bipedBody.translateAndRotate(drawn);
        model.bipedRightArm.translateAndRotate(drawn);
        // translateToHand must yield the same pose as applying the body and then the right arm, so
        // held items sit in the drawn hand with the body lean applied once.
        assertEquals(drawn.last(), hand.last());
    }

    @Test
    void piranhaLiesOnItsSideOutOfWater() {
        Entity fish = make(EntityInit.PIRANHA.get());
        fish.setPos(0.5, 0, 0.5);
        // The fish is drawn dry first, since the water is placed only afterwards in this same
        // level.
        Vector3f dry = draw(fish).with("piranha").get(0).pose().transformDirection(new Vector3f(0, 1, 0));
        level.setBlock(BlockPos.ZERO, Blocks.WATER.defaultBlockState(), 3);
        Vector3f wet = draw(fish).with("piranha").get(0).pose().transformDirection(new Vector3f(0, 1, 0));
        // In water the model's up axis maps to -1, the plain flipped model frame; out of water it
        // is turned a quarter, so its y is 0.
        assertEquals(-1.0F, wet.y, 1e-5);
        assertEquals(0.0F, dry.y, 1e-5);
    }

    @Test
    void miningNeedsTheAttackKeyOnAnEntity() {
        Minecraft mc = Minecraft.getInstance();
        mc.options.keyAttack.setDown(false);
        mc.hitResult = new HitResult(HitResult.Type.ENTITY);
        // Mining needs both the attack key held and an ENTITY hit; a held key alone, a BLOCK hit
        // or a null hit result all give false.
        assertFalse(IronSlimeClientMining.isMining());
        mc.options.keyAttack.setDown(true);
        assertTrue(IronSlimeClientMining.isMining());
        mc.hitResult = new HitResult(HitResult.Type.BLOCK);
        assertFalse(IronSlimeClientMining.isMining());
        mc.hitResult = null;
        assertFalse(IronSlimeClientMining.isMining());
        // The key is released again because Minecraft.getInstance is shared by every test.
        mc.options.keyAttack.setDown(false);
    }
}
